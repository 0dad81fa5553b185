package com.cysavan.lily;

// Class for managing a single regions' data
public class RegionData {
	int regionX;
	int regionY;
	int regionWidth;
	int regionHeight;
	final ConfigLoader owner;
	
	public RegionData(ConfigLoader loader) {
		owner = loader;
		regionX = 0;
	    regionY = 0;
	    regionWidth = 0;
	    regionHeight = 0;
	}
	
	// Set values in the region data
	public void setValue(int index, int val) {
		if (index == 0) regionX = val;
		if (index == 1) regionY = val;
		if (index == 2) regionWidth = val;
		if (index == 3) regionHeight = val;
	}
}
