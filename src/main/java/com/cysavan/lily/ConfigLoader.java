/*
 * Reads a text asset line by line and turns the integers after each '=' into RegionData entries,
 * four numbers per region, then serves them by index through size and get. The column field
 * carries over between lines, so one region's four values may be split across lines.
 */
package com.cysavan.lily;

import android.content.Context;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ConfigLoader {
	private Array<RegionData> regions;
	/**
	 * Which region slot the next number fills: 0 is x, 1 is y, 2 is width, 3 is height. It wraps
	 * back to 0 after 3.
	 */
	private int column = 0;
	
	// Instantiates the Array
	public ConfigLoader() {
		regions = new Array<RegionData>();
	}
	
	// Split the regions actual values in a whole line properly
	private void parseValues(int cur, int max, String string) {
		// A space ends each token, so values must be integers separated by single spaces. For
		// example "10 20 30 40 " yields one region with x 10, y 20, width 30 and height 40.
		int last = cur;
		for (int j = cur; j < max; j++) {
			if (string.charAt(j) == ' ') {
				if (column == 0) regions.add(new RegionData(this));
				regions.get(regions.size-1).setValue(column, Integer.parseInt(string.substring(last, j)));
				column++;
				if (column > 3) column = 0;
				last = j+1;
			}
		}
	}
	
	// Return the size of the regions array
	public int size() {
		return regions.size;
	}
	
	public RegionData get(int index) {
		return regions.get(index);
	}
	
	public void load(Context context, String file) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(context.getAssets().open(file), "UTF-8"));
		
			String tempString;
			while ((tempString = br.readLine()) != null) {
				// The added space gives parseValues an end marker after the last number on the
				// line.
				tempString = tempString + " ";
				
				// Get numbers after = char
				for (int i = 0; i < tempString.length(); i++) {
					if (tempString.charAt(i) == '=') {
						// i+2 skips the '=' and the single space expected after it. Lines without
						// '=' add nothing.
						parseValues(i+2, tempString.length(), tempString);
						break;
					}
				}
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void clear() {
		regions.clear();
	}
}
