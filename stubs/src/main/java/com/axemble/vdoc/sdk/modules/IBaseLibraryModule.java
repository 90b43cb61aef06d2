// Stand-in for VDoc host: IBaseLibraryModule, with the subscription frequencies.
package com.axemble.vdoc.sdk.modules;

public interface IBaseLibraryModule {
	enum SubscriptionFrequency {
		DAILY("daily"), WEEKLY("weekly"), MONTHLY("monthly");

		private final String name;

		SubscriptionFrequency(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public static SubscriptionFrequency fromName(String name) {
			for (SubscriptionFrequency frequency : values()) {
				if (frequency.name.equals(name)) {
					return frequency;
				}
			}
			return null;
		}
	}
}
