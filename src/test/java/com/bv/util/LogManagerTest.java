package com.bv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Writes two reports into a fresh temporary folder and checks that LogManager puts both in one
 * file, with the header line written once, when the file is created.
 */
public class LogManagerTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void reportHeaderOnlyOnNewFile() throws Exception{
		LogManager reportManager = new LogManager();
		reportManager.setFilePath(folder.getRoot().getPath());
		reportManager.setFileName("report_");
		
		reportManager.saveReport("first");
		reportManager.saveReport("second");
		
		File[] files = folder.getRoot().listFiles();
		assertEquals(1, files.length);
		List<String> lines = Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
		// Three lines: the header, then one line for each saveReport call, each ending in the text
		// that was passed.
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).startsWith("Datetime, IC, Name"));
		assertTrue(lines.get(1).endsWith(",first"));
		assertTrue(lines.get(2).endsWith(",second"));
	}
}
