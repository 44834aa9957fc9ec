/*
 * Exercises WebpageAnalysisImp's save, find and paging methods against the application's database.
 * It then uses the Dao's EntityManager to check that the entity is mapped and to read the declared
 * length of the MOBILE column. Three rows are saved in this one test, so the counts assume the
 * table starts empty.
 */
package com.jalvavik.helloworld.study.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalvavik.helloworld.Application;
import com.jalvavik.helloworld.study.dao.WebpageAnalysisDao;
import com.jalvavik.helloworld.study.entity.WebpageAnalysis;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(classes = Application.class)
public class WebpageAnalysisImpTest {
    @Autowired
    private WebpageAnalysisImp webpageAnalysisImp;
    @Autowired
    private WebpageAnalysisDao webpageAnalysisDao;

    private static WebpageAnalysis analysis(String mobile, String email) {
        WebpageAnalysis analysis = new WebpageAnalysis();
        analysis.setMobile(mobile);
        analysis.setEmail(email);
        return analysis;
    }

    @Test
    public void crud() {
        Long id = webpageAnalysisImp.save(analysis("13800000001", "a@jalvavik.com")).getId();
        // Saving a list returns one saved entity per input, here two.
        assertEquals(2, webpageAnalysisImp.save(Arrays.asList(analysis("13800000002", "b@jalvavik.com"),
                analysis("13800000003", "c@jalvavik.com"))).size());

        // The id came back from the first save, so the generated key was assigned by then.
        WebpageAnalysis found = webpageAnalysisImp.findOne(id);
        assertEquals("13800000001", found.getMobile());
        assertEquals("a@jalvavik.com", found.getEmail());
        assertEquals(3, webpageAnalysisImp.findAll().size());
        // Page index is zero-based: page 1 of size 2 over three rows holds only the third row,
        // while the total still counts all three.
        Page<WebpageAnalysis> page = webpageAnalysisImp.findAll(new PageRequest(1, 2));
        assertEquals(1, page.getContent().size());
        assertEquals(3, page.getTotalElements());
        // getEntityManager comes from BaseDaoImp, the repository base class set in Application.
        assertNotNull(webpageAnalysisDao.getEntityManager().getMetamodel().entity(WebpageAnalysis.class));
        // Reads the MOBILE column's declared length from the database's INFORMATION_SCHEMA and
        // expects 100, so the mapping of mobile is checked down to the generated schema.
        assertEquals(100, ((Number) webpageAnalysisDao.getEntityManager().createNativeQuery(
                "select CHARACTER_MAXIMUM_LENGTH from INFORMATION_SCHEMA.COLUMNS where COLUMN_NAME = 'MOBILE'").getSingleResult()).intValue());
    }
}
