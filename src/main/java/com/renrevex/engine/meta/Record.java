/*
 * Reads the whole stream as UTF-8 and groups its lines into records in file order; Game and Level
 * then interpret each record by its words.
 */
package com.renrevex.engine.meta;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One record of the text data format: a line at column 0 gives the words, each indented line
 * below it one property "KEY VALUE". Blank lines and lines starting with # are skipped.
 */
class Record
{
	final String[] words;
	/**
	 * Insertion order keeps the properties as written; a repeated key keeps its first position but
	 * takes the last value.
	 */
	final Map<String, Property> properties = new LinkedHashMap<String, Property>();

	private Record(String[] words)
	{
		this.words = words;
	}

	static ArrayList<Record> read(DataInputStream in) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		ArrayList<Record> records = new ArrayList<Record>();
		String line;
		int number = 0;
		while ((line = reader.readLine()) != null) {
			// Counted before the skip checks, so the error message gives the true file line, blank
			// and comment lines included.
			number++;
			String text = line.trim();
			if (text.isEmpty() || text.startsWith("#")) {
				continue;
			}
			// Indentation is tested on the raw line, because trim has already removed it from
			// text.
			if (!Character.isWhitespace(line.charAt(0))) {
				records.add(new Record(text.split("\\s+")));
			} else if (records.isEmpty()) {
				throw new IOException("Property outside a record at line " + number);
			} else {
				String[] pair = text.split("\\s+", 2);
				// The line speed 3 fast gives the key speed and the value 3 fast; a bare visible
				// gives an empty value.
				String value = pair.length > 1 ? pair[1] : "";
				records.get(records.size() - 1).properties.put(pair[0], new Property(pair[0], value));
			}
		}
		return records;
	}
}
