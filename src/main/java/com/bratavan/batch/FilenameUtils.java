package com.bratavan.batch;

public class FilenameUtils {

	/**
	 * The last name of a path, after its last '/' or '\', so "/files/flow.knwf" gives
	 * "flow.knwf" and "/" gives "".
	 */
	public static String getName(String path) {
		if (path == null) {
			return null;
		}
		// With no separator, lastIndexOf gives -1, so +1 starts at 0 and the whole path is kept.
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	/**
	 * The name without its last extension, so "flow.knwf" gives "flow"; a name with no dot stays.
	 */
	public static String removeExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(0, dot);
	}

}
