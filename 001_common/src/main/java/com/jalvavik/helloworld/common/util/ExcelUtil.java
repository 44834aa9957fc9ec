/*
 * Reads and writes spreadsheets by reflection, mapping fields annotated with ExcelProperty to
 * column indexes. readFile opens a workbook through getWorkbook and skips leading rows. It turns
 * each cell into text with the single-argument getCellValue and passes that text to the matching
 * setter, converting non-String types through their static valueOf(String). writeFile goes the
 * other way: it reads each annotated field through its getter and writes the toString() text into
 * a new .xls workbook, with an optional header row and a sheet name taken from the class's Excel
 * annotation, and returns the bytes. All methods are static and share no state.
 */
package com.jalvavik.helloworld.common.util;

import com.jalvavik.helloworld.common.anno.Excel;
import com.jalvavik.helloworld.common.anno.ExcelProperty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtil {

	/**
	 * Matched as file-name suffixes; "a.xlsx" ends with "xlsx" but not with "xls", so the two
	 * checks never both match.
	 */
	private static final String EXTENSION_XLS = "xls";
	private static final String EXTENSION_XLSX = "xlsx";


	/**
	 * 获取单元格值
	 * @param cell
	 * @param evaluator
	 * @return
	 */
	public static String getCellValue(Cell cell, FormulaEvaluator evaluator) {
		// Unlike the single-argument overload, this trims strings, maps blank strings to null and
		// evaluates formula cells with the given evaluator.
		String value = null;
		if (cell == null) {
			return null;
		}
		switch (cell.getCellType()) {
			case Cell.CELL_TYPE_STRING:
				value = cell.getStringCellValue().trim();
				value = ("".equals(value) ? null : value);
				break;
			case Cell.CELL_TYPE_NUMERIC:
				// Only this one data format string is treated as a date; other numeric cells
				// become String.valueOf of the double, so 5 reads back as "5.0".
				if ("yyyy\"年\"m\"月\"d\"日\";@".equals(cell.getCellStyle().getDataFormatString())) {
					// The month abbreviation comes from the JVM default locale, so the resulting
					// text depends on where it runs.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
					return sdf.format(cell.getDateCellValue());
				}
				value = String.valueOf(cell.getNumericCellValue());
				break;
			case Cell.CELL_TYPE_BOOLEAN:
				value = String.valueOf(cell.getBooleanCellValue());
				break;
			case Cell.CELL_TYPE_FORMULA:
				// The evaluator must be non-null here; error or blank formula results match no
				// inner case and leave value null.
				CellValue cellValue = evaluator.evaluate(cell);
				switch(cellValue.getCellType()) {
					case Cell.CELL_TYPE_STRING:
						value = cellValue.getStringValue().trim();
						value = ("".equals(value) ? null : value);
						break;
					case Cell.CELL_TYPE_NUMERIC:
						value = String.valueOf(cellValue.getNumberValue());
						break;
					case Cell.CELL_TYPE_BOOLEAN:
						value = String.valueOf(cellValue.getBooleanValue());
						break;
				}
				break;
			default:
				break;
		}

		return value;
	}

	/**
	 * 获取单元格值
	 * @param cell
	 * @return
	 */
	public static String getCellValue(Cell cell) {
		// Used by readFile: strings come back untrimmed, with empty strings kept, and formula
		// cells give null because they are not evaluated.
		String value = null;
		if (cell == null) {
			return null;
		}
		switch (cell.getCellType()) {
			case Cell.CELL_TYPE_STRING:
				value = cell.getStringCellValue();
				break;
			case Cell.CELL_TYPE_NUMERIC:
				if ("yyyy\"年\"m\"月\"d\"日\";@".equals(cell.getCellStyle().getDataFormatString())) {
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
					return sdf.format(cell.getDateCellValue());
				}
				value = String.valueOf(cell.getNumericCellValue());
				break;
			case Cell.CELL_TYPE_BOOLEAN:
				value = String.valueOf(cell.getBooleanCellValue());
				break;
			case Cell.CELL_TYPE_FORMULA:
				break;
			default:
				break;
		}

		return value;
	}

	/**
	 * 读取excel文件
	 * @param is
	 * @param fileName
	 * @param clazz
	 * @param <T>
	 * @return
	 */
	public static <T> List<T> readFile(InputStream is, String fileName, Class<T> clazz) {
		List<T> tList = new ArrayList<T>();
		try {
			Workbook workbook = ExcelUtil.getWorkbook(is, fileName);
			Sheet sheet = workbook.getSheetAt(0);
			Iterator<Row> rowIter = sheet.rowIterator();
			String methodName;
			Object o;
			// Only fields declared on clazz itself are mapped, so inherited fields are ignored.
			Field[] declaredFields = clazz.getDeclaredFields();
			ExcelProperty excelProperty = clazz.getAnnotation(ExcelProperty.class);
			// A class-level ExcelProperty's index is the number of leading rows to skip, so index
			// 1 skips one header row; without the annotation no rows are skipped.
			int startLine = excelProperty == null ? 0 : excelProperty.index();
			int count = 0;
			while (rowIter.hasNext()) {
				Row row = rowIter.next();
				// count advances once for each row the iterator returns, and the iterator returns
				// only rows that exist in the sheet, so the skip counts existing rows.
				if (count++ < startLine) {
					continue;
				}
				// clazz needs an accessible no-argument constructor.
				T t = clazz.newInstance();
				boolean valid = true;
				for (Field declaredField : declaredFields) {
					excelProperty = declaredField.getAnnotation(ExcelProperty.class);
					if(excelProperty != null) {
						int index = excelProperty.index();
						Cell cell = row.getCell(index);
						String cellValue = ExcelUtil.getCellValue(cell);
						// A blank required column marks the row invalid, but the remaining fields
						// are still filled; the row is dropped only at the end.
						if(excelProperty.notNull() && StringUtils.isBlank(cellValue)) {
							valid = false;
							continue;
						} else {
							methodName = "set" + StringUtils.capitalize(declaredField.getName());
							Class type = declaredField.getType();
							String typeName = type.getSimpleName();
							// The setter must be public and take exactly the field's declared
							// type.
							Method method = clazz.getMethod(methodName, type);
							if ("String".equals(typeName)) {
								method.invoke(t, cellValue);
							} else if (cellValue != null) {
								// The field type needs a public static valueOf(String), which
								// wrapper types such as Integer have and primitives such as int do
								// not.
								Method valueOf = type.getMethod("valueOf", String.class);
								// 数值单元格读出为 "1.0", 去掉多余的小数位
								o = valueOf.invoke(null, NumberUtils.isCreatable(cellValue) ? new BigDecimal(cellValue).stripTrailingZeros().toPlainString() : cellValue);
								method.invoke(t, o);
							}
						}
					}
				}
				if(valid) {
					tList.add(t);
				}
			}
		} catch (Exception e) {
			// Reflection, parse and I/O errors are rethrown unchecked, and so is the
			// NullPointerException raised when getWorkbook returned null.
			throw new RuntimeException(e);
		}
		return tList;
	}

	/**
	 * 写入excel文件
	 * @param tList
	 * @param clazz
	 * @param <T>
	 * @return
	 */
	public static <T> byte[] writeFile(List<T> tList, Class<T> clazz) {
		Excel excel = clazz.getAnnotation(Excel.class);
		byte[] bytes = new byte[0];
		// Without an Excel annotation, or with no items, the result is an empty array rather than
		// an empty workbook.
		if(null == excel || tList == null || tList.isEmpty()) {
			return bytes;
		}
		String sheetName = excel.sheetName();
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet(sheetName);
		String[] header = excel.header();
		int count = 0;
		// With a header, data rows start at row 1; otherwise they start at row 0.
		if(header != null && header.length > 0) {
			HSSFRow row = sheet.createRow(count++);
			int cellIndex = 0;
			for (String head : header) {
				HSSFCell cell = row.createCell(cellIndex++);
				cell.setCellValue(head);
			}
		}
		for (T t : tList) {
			HSSFRow row = sheet.createRow(count++);
			for (Field declaredField : clazz.getDeclaredFields()) {
				ExcelProperty excelProperty = declaredField.getAnnotation(ExcelProperty.class);
				if(excelProperty != null) {
					int index = excelProperty.index();
					// Columns are placed by ExcelProperty.index, independent of the order of the
					// header entries.
					Cell cell = row.createCell(index);
					String methodName = "get" + StringUtils.capitalize(declaredField.getName());
					Method method = null;
					try {
						// A missing or failing getter is printed and leaves only that cell empty;
						// the other cells are still written.
						method = clazz.getMethod(methodName);
						Object value = method.invoke(t);
						if (value != null) {
							// Every value is written as text, so numbers and dates become string
							// cells.
							cell.setCellValue(value.toString());
						}
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// If writing fails the trace is printed and the empty array is returned.
			workbook.write(baos);
			bytes = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtil.close(baos);
			try {
				workbook.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}

	/**
	 * 获取workbook对象
	 * @param fileName excel文件名
	 * @return workbook
	 */
	public static Workbook getWorkbook(InputStream is, String fileName) {
		Workbook workbook = null;
		try {
			// The xls suffix is checked before xlsx. Other extensions, or a stream that cannot be
			// parsed, give null after the trace is printed.
			if(fileName.endsWith(EXTENSION_XLS)) {
				workbook = new HSSFWorkbook(is);
			} else if(fileName.endsWith(EXTENSION_XLSX)) {
				workbook = new XSSFWorkbook(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return workbook;
	}

	/**
	 * 判断是否是excel文件(xls)
	 * @param fileName excel文件名
	 * @return 判断结果
	 */
	public static boolean isXLS(String fileName) {
		// The check is case-sensitive: "a.XLS" and "a.xlsx" both give false.
		return fileName.endsWith(EXTENSION_XLS);
	}
}
