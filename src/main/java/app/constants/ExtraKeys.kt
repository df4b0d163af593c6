/*
 * Defines string keys, mostly snake_case, reached as ExtraKeys.<name> through the companion
 * object. Each const val is inlined into callers at compile time, so changing a value means
 * rebuilding those callers. Keys that look alike are still distinct strings: num and number, count
 * and number, and picId and projectId never compare equal.
 */
package app.constants

class ExtraKeys {
    companion object {
        const val picType = "pic_type"
        const val result = "result"
        const val location = "location"
        const val editTime = "edit_time"
        const val picProgress = "pic_progress"
        const val shareType = "share_type"
        const val downloadType = "download_type"
        const val position = "position"
        const val errorCode = "error_code"
        const val rewardType = "reward_type"
        const val hintsNumber = "hints_number"
        const val previewNumber = "preview_number"
        const val removeAdNumber = "remove_ad_number"
        const val number = "number"
        const val playTime = "play_time"
        const val num = "num"
        const val state = "state"
        const val colorTime = "color_time"
        const val color = "color"
        const val patches = "patches"
        const val count = "count"
        const val level = "level"
        const val picTheme = "pic_theme"
        const val picId = "pic_id"
        const val projectId = "project_id"
        const val appId = "app_id"
        /**
         * Written "leavecolor" with no underscore, unlike colorTime's "color_time", so matching
         * must use this exact spelling.
         */
        const val leaveColor = "leavecolor"
        const val commercial = "commercial"
        const val platform = "platform"
        const val part = "part"
        const val tags = "tags"
        const val feedStatus = "feed_status"
        const val picCategory = "pic_category"
        const val name = "name"
        const val picSource = "pic_source"
        const val source = "source"
        const val reason = "reason"
        const val progress = "progress"
        const val type = "type"
    }
}
