package com.dh.app.core.constant;

public enum TrialButtonStatus {
//		- Enabled - normal way
//		- Disabled - button will be grayed out, not clickable.
//		- Hidden - button won't be shown.
//		- Alert - handled the same as the normal way.

		Enabled("Enabled"), Disabled("Disabled"), Hidden("Hidden"), Alert("Alert");
		String mValue;

		TrialButtonStatus(String value) {
				mValue = value;
		}

		/**
		 * Returns the same text as the constant's own name for every value.
		 */
		public String getValue() {
				return this.mValue;
		}
}
