/*
 * Names Intent extra keys per screen; Sendnum_Extra and Stock_Extra both use "title", so putting
 * both into one Intent would overwrite one value.
 */
package com.software.tsshipment.utils;

public interface IntentExtra {

	
	interface Sendnum_Extra {
		public static final String TITLE = "title";
		public static final String ID = "id";
	}
	
	interface Stock_Extra {
		public static final String NUMBER="number";
		public static final String TITLE = "title";
		public static final String TITLE_TWO = "titletwo";
	}
	
	interface Forthwith_Extra {
		public static final String NUMBER="numberforth";
		public static final String TITLE = "titleforth";
	}
}
