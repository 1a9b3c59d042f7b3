/*
 * Holds two per-user Boolean preferences, both false until set. The setters accept null, after
 * which the getters return null rather than false.
 */
package com.cc.lcfjl.app.entity;

public class UserSetting {
	    private Boolean isAuotoJumpNext = false;//是否自动跳转到下一课
	    private Boolean isExpandExplain = false;//是否展开讲解

		public Boolean getIsAuotoJumpNext() {
			return isAuotoJumpNext;
		}
		
		public void setIsAuotoJumpNext(Boolean isAuotoJumpNext) {
			this.isAuotoJumpNext = isAuotoJumpNext;
		}

		public Boolean getIsExpandExplain() {
			return isExpandExplain;
		}

		public void setIsExpandExplain(Boolean isExpandExplain) {
			this.isExpandExplain = isExpandExplain;
		}
}
