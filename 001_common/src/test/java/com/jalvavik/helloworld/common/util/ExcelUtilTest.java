/*
 * Checks ExcelUtil's annotation-driven export and import with the Score bean: an xls round trip
 * through a byte array, reading an xlsx workbook built in memory, and unreadable input. The
 * expected counts show two rules. Score's class-level index of 1 skips the header row, and the
 * notNull name column drops records without a name. Other empty cells still come back as null.
 */
package com.jalvavik.helloworld.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvavik.helloworld.common.anno.Excel;
import com.jalvavik.helloworld.common.anno.ExcelProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ExcelUtilTest {

	/**
	 * The test finds the sheet again by this name; the two labels form row 0, whose second cell is
	 * asserted.
	 */
	@Excel(sheetName = "score", header = {"name", "score"})
	@ExcelProperty(index = 1)
	public static class Score {
		// Column 0 is required: the exported record with a null name is expected to be missing
		// after reading.
		@ExcelProperty(index = 0, notNull = true)
		private String name;
		@ExcelProperty(index = 1)
		private Double score;
		// rank has no header label. The xlsx test stores 12345678901 here, which is above int
		// range, so it must be read as a Long without losing digits.
		@ExcelProperty(index = 2)
		private Long rank;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Double getScore() {
			return score;
		}

		public void setScore(Double score) {
			this.score = score;
		}

		public Long getRank() {
			return rank;
		}

		public void setRank(Long rank) {
			this.rank = rank;
		}
	}

	/**
	 * Builds a record whose rank stays null.
	 */
	private static Score score(String name, Double value) {
		Score score = new Score();
		score.setName(name);
		score.setScore(value);
		return score;
	}

	@Test
	public void writeThenReadXls() throws Exception {
		// Three records, the middle one without a name; the returned bytes must open as an HSSF
		// workbook, the xls format.
		byte[] bytes = ExcelUtil.writeFile(Arrays.asList(score("tom", 1.5), score(null, 2.0), score("amy", 3.0)), Score.class);

		Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(bytes)).getSheet("score");
		assertEquals("score", sheet.getRow(0).getCell(1).getStringCellValue());
		// Three rows are written but two are expected back, since the middle one fails notNull on
		// name; the .xls name matches the format of the bytes.
		List<Score> scores = ExcelUtil.readFile(new ByteArrayInputStream(bytes), "score.xls", Score.class);
		assertEquals(2, scores.size());
		assertEquals("tom", scores.get(0).getName());
		assertEquals(Double.valueOf(1.5), scores.get(0).getScore());
		assertEquals("amy", scores.get(1).getName());
		assertEquals(Double.valueOf(3.0), scores.get(1).getScore());
	}

	@Test
	public void readXlsx() throws Exception {
		XSSFWorkbook workbook = new XSSFWorkbook();
		Sheet sheet = workbook.createSheet();
		// Row 0 plays the header and is skipped by Score's class-level index of 1.
		sheet.createRow(0).createCell(0).setCellValue("name");
		Row row = sheet.createRow(1);
		row.createCell(0).setCellValue("bob");
		// Whole-number numeric cell, expected back as Double 7.0 in the Double field.
		row.createCell(1).setCellValue(7);
		row.createCell(2).setCellValue(12345678901L);
		// Row with only a name: it is still read, with score and rank null, because only name is
		// marked notNull.
		sheet.createRow(2).createCell(0).setCellValue("cat");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		workbook.write(out);

		List<Score> scores = ExcelUtil.readFile(new ByteArrayInputStream(out.toByteArray()), "score.xlsx", Score.class);
		assertEquals(2, scores.size());
		assertEquals("bob", scores.get(0).getName());
		assertEquals(Double.valueOf(7), scores.get(0).getScore());
		assertEquals(Long.valueOf(12345678901L), scores.get(0).getRank());
		assertNull(scores.get(1).getScore());
	}

	/**
	 * Eight zero bytes form no workbook. readFile is expected to report the failure as an
	 * unchecked RuntimeException, which is why the test declares no throws clause.
	 */
	@Test(expected = RuntimeException.class)
	public void readBadFile() {
		ExcelUtil.readFile(new ByteArrayInputStream(new byte[8]), "score.xls", Score.class);
	}
}
