/*
 * Holds a mutable, shared list of package names, seeded with one entry.
 */
package com.ralvanix.battery.common.device;

import java.util.ArrayList;
import java.util.List;

public class PackageWhitelist {
	
	public static final List packages = new ArrayList();
	
	static {

		packages.add("com.ralvanix.battery");
		
	}

}
