/*
 * Checks the code generator in a booted application. Sample discovery must find the single test
 * entity, and the generated lines must match the hand-written WebpageAnalysis classes. The files
 * generated for a new entity must compile, and a blank class name must yield nothing.
 */
package com.jalvavik.helloworld.study.imp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvavik.helloworld.Application;
import com.jalvavik.helloworld.study.api.JavaCodeApi;
import com.jalvavik.helloworld.study.entity.JavaCodeParam;
import com.jalvavik.helloworld.study.entity.JavaCodeType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest(classes = Application.class)
public class JavaCodeImpTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Autowired
    private JavaCodeApi javaCodeApi;

    @Test
    public void genSampleCode() {
        List<JavaCodeParam> params = javaCodeApi.findSampleParam();
        // Exactly one @Entity class may exist under the scan root on the test classpath; adding
        // another breaks this assertion.
        assertEquals(1, params.size());
        JavaCodeParam param = params.get(0);
        assertEquals("com.jalvavik.helloworld.study", param.getPackageName());
        assertEquals("WebpageAnalysis", param.getClassName());
        // LinkedHashMap prints in insertion order, so this also pins the reflection order of
        // mobile before email.
        assertEquals("{mobile=String, email=String}", param.getFields().toString());

        Map<JavaCodeType, List<String>> codeMap = javaCodeApi.genJavaCode(param);
        // All five JavaCodeType keys are present, and no others.
        assertThat(codeMap).containsOnlyKeys(JavaCodeType.values());
        // STUDY comes from the last package segment, upper-cased together with the class name.
        assertThat(codeMap.get(JavaCodeType.ENTITY)).contains("@Entity(name = \"STUDY_WEBPAGEANALYSIS\")", "    private String email;");
        assertThat(codeMap.get(JavaCodeType.DAO))
                .contains("public interface WebpageAnalysisDao extends BaseDao<WebpageAnalysis, Long>, JpaRepository<WebpageAnalysis, Long> {");
        assertThat(codeMap.get(JavaCodeType.IMP)).contains("import com.jalvavik.helloworld.study.dao.WebpageAnalysisDao;",
                "public class WebpageAnalysisImp extends BaseImp<WebpageAnalysis, Long> implements WebpageAnalysisApi {",
                "    private WebpageAnalysisDao webpageAnalysisDao;");
    }

    @Test
    public void genCodeCompiles() throws Exception {
        JavaCodeParam param = new JavaCodeParam();
        param.setPackageName("com.jalvavik.helloworld.shop");
        param.setClassName("Order");
        // Inserting title before amount decides the order of the generated fields.
        param.getFields().put("title", "String");
        param.getFields().put("amount", "Integer");

        Map<JavaCodeType, List<String>> codeMap = javaCodeApi.genJavaCode(param);
        assertThat(codeMap.get(JavaCodeType.ENTITY)).contains("    private Integer amount;", "    public void setTitle(String title) {");
        List<String> args = new ArrayList<String>();
        args.add("-d");
        // The -d option sends class files to a fresh temporary folder.
        args.add(folder.newFolder().getPath());
        // Indexed by JavaCodeType ordinal, so API, ENTITY, DAO, IMP and SERVICE become OrderApi,
        // Order, OrderDao, OrderImp and OrderServiceApi. Each file name then matches its public
        // type, as javac requires; reordering the enum breaks this mapping.
        String[] suffixes = {"Api", "", "Dao", "Imp", "ServiceApi"};
        for (Map.Entry<JavaCodeType, List<String>> code : codeMap.entrySet()) {
            File file = folder.newFile("Order" + suffixes[code.getKey().ordinal()] + ".java");
            // Files.write writes each line in UTF-8, followed by a line separator.
            Files.write(file.toPath(), code.getValue());
            args.add(file.getPath());
        }
        // 生成的五个文件能在 001_common 之上编译
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    }

    @Test
    public void blankClassNameGivesNothing() {
        JavaCodeParam param = new JavaCodeParam();
        param.setPackageName("com.jalvavik.helloworld.shop");
        // Whitespace-only counts as blank, so the result is empty even though the package is set.
        param.setClassName(" ");
        assertTrue(javaCodeApi.genJavaCode(param).isEmpty());
    }
}
