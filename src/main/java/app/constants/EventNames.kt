/*
 * Collects string names and a few Int codes used as event labels and values, each reached as
 * EventNames.<name> through the companion object. Every member is a const val, so its value is
 * inlined into callers at compile time, and editing one means rebuilding all code that reads it.
 * Several names hold the same text, such as reward and rewardSource, or normalType and
 * normalSource. A consumer comparing strings therefore cannot tell which constant produced a
 * value.
 */
package app.constants

class EventNames {
    companion object {
        const val off = "off"
        /**
         * One of three non-ASCII values, along with freeLabel and incentiveLabel. If this source
         * file is saved in an encoding other than the one the compiler reads, these literals
         * change.
         */
        const val subscribeLabel = "订阅"
        const val enter = "enter"
        const val achievement2 = "achievement_2"
        const val get = "get"
        const val library = "library"
        /**
         * Named returnEvent because return is a hard keyword in Kotlin and cannot be a plain
         * identifier; continueEvent follows the same rule.
         */
        const val returnEvent = "return"
        const val achievement3 = "achievement_3"
        const val colorPalette = "color_palette"
        const val importImage = "import_image"
        const val continueEvent = "continue"
        const val reward1 = "reward_1"
        const val magicPen = "magic_pen"
        const val create = "create"
        const val home = "home"
        const val reward2 = "reward_2"
        const val remindToast = "remind_toast"
        const val image = "image"
        const val widgets = "widgets"
        const val reward3 = "reward_3"
        /**
         * Capitalised "List", unlike the lower-case values around it. Kotlin string comparison is
         * case-sensitive, so "list" would not match.
         */
        const val list = "List"
        const val video = "video"
        const val daily = "daily"
        const val reward4 = "reward_4"
        const val recommend = "recommend"
        const val numberFinish = "number_finish"
        const val my = "my"
        const val reward5 = "reward_5"
        const val category = "category"
        const val numberFinishMe = "number_finish_me"
        /**
         * Mixed-case values such as this one and adImpressionRevenue must be kept letter for
         * letter, since String equality is case-sensitive.
         */
        const val hotStart = "Hot_start"
        const val adImpressionRevenue = "Ad_Impression_Revenue"
        const val newPics = "new_pics"
        const val freepaintFinish = "freepaint_finish"
        const val colorblocksDone = "colorblocks_done"
        const val paintlygp = "paintlygp"
        const val recoat = "recoat"
        const val freepaintFinishMe = "freepaint_finish_me"
        const val workDone = "work_done"
        /**
         * Holds "Collect", the same text as CategoryConstants.collectTag, so the two compare
         * equal.
         */
        const val collect = "Collect"
        const val remind = "remind"
        const val pic = "pic"
        const val hints = "hints"
        const val gallery = "Gallery"
        const val paintbrush = "paintbrush"
        const val picture = "picture"
        const val preview = "preview"
        const val soulColor = "soul_color"
        const val rocket = "rocket"
        const val use = "use"
        const val removeAd = "remove_ad"
        const val newTexture = "new_texture"
        const val finish = "finish"
        const val baji = "baji"
        const val oneDays = "1days"
        const val texture = "texture"
        const val skip = "skip"
        const val luck = "luck"
        const val threeDays = "3days"
        const val paint = "paint"
        const val other = "other"
        const val hint1 = "hint_1"
        const val sevenDays = "7days"
        const val textureMove = "texture_move"
        const val newItem = "new"
        const val editReward = "edit_reward"
        const val reward = "reward"
        const val paintMove = "paint_move"
        const val hot = "hot"
        const val watermark = "watermark"
        const val inter = "inter"
        const val guess = "guess"
        /**
         * Ends with an underscore, unlike the other values. If a suffix is concatenated,
         * "Collections_" + "7" gives "Collections_7".
         */
        const val collections = "Collections_"
        const val wallpaper = "wallpaper"
        const val splash = "splash"
        const val bad = "bad"
        const val importEvent = "import"
        const val music = "music"
        /**
         * One of the few Int members. The intCode values carry no meaning stated here and are not
         * in order: 302 appears after 519, and -1 comes near the end.
         */
        const val intCode1 = 1
        const val normalType = "normal"
        const val challenge = "challenge"
        const val paintbucket = "paintbucket"
        const val finish1Pic = "finish_1_pic"
        const val good = "good"
        const val download = "download"
        const val bomb = "bomb"
        const val finish2Pic = "finish_2_pic"
        const val editResult = "edit_result"
        const val setWallpaper = "set_wallpaper"
        const val material = "material"
        const val finish3Pic = "finish_3_pic"
        const val myPage = "my_page"
        const val pics = "pics"
        const val jigsawUnlock = "jigsaw_unlock"
        const val finish5Pic = "finish_5_pic"
        const val save = "save"
        const val setLive = "set_live"
        /**
         * The 50x run skips 507, so no constant here holds that value.
         */
        const val intCode501 = 501
        const val finish7Pic = "finish_7_pic"
        const val share = "share"
        const val openApp = "open_app"
        const val intCode502 = 502
        const val finish10Pic = "finish_10_pic"
        const val firstPage = "first_page"
        const val openScreen = "open_screen"
        const val intCode503 = 503
        const val retention1 = "retention_1"
        const val settingPage = "setting_page"
        const val adFloating = "ad_floating"
        /**
         * Contains a hyphen and a capital R, as popUps also does, unlike the snake_case values
         * elsewhere; copy them exactly when matching.
         */
        const val resultsPage = "Results-page"
        const val intCode504 = 504
        const val retention2 = "retention_2"
        const val inAppPurchasePage = "inapppurchase_page"
        const val lifetimeFree = "lifetime_free"
        const val popUps = "Pop-ups"
        const val intCode505 = 505
        const val retention3 = "retention_3"
        const val widget = "widget"
        const val fillAll3D1 = "fillall3_d1"
        /**
         * rewardSource, reward and CategoryConstants.rewardTag all hold "reward". Likewise,
         * normalSource and normalType both hold "normal".
         */
        const val rewardSource = "reward"
        const val intCode506 = 506
        const val retention4 = "retention_4"
        const val clocks = "clocks"
        const val fillAll4D1 = "fillall4_d1"
        const val normalSource = "normal"
        const val intCode508 = 508
        const val retention5 = "retention_5"
        const val date = "date"
        const val fillAll5D1 = "fillall5_d1"
        const val firstOpenApp = "first_open_app"
        const val intCode509 = 509
        const val retention6 = "retention_6"
        const val album = "album"
        const val fillAll4D2 = "fillall4_d2"
        const val showFeed = "show_feed"
        const val intCode516 = 516
        const val retention7 = "retention_7"
        const val coldstart = "coldstart"
        const val fillAll5D2 = "fillall5_d2"
        const val popup = "popup"
        const val intCode517 = 517
        /**
         * The totalAdsRevenue suffixes are not one sequence: they run 001, 003, 005 and then 01 to
         * 04. Each is a distinct string, so "001" and "01" never compare equal.
         */
        const val totalAdsRevenue001 = "Total_Ads_Revenue_001"
        const val coldstart2 = "coldstart_2"
        const val fillAll6D2 = "fillall6_d2"
        const val main = "main"
        const val intCode519 = 519
        const val totalAdsRevenue003 = "Total_Ads_Revenue_003"
        const val backstage = "backstage"
        const val fillAll5D3 = "fillall5_d3"
        const val tapPic = "tap_pic"
        const val intCode302 = 302
        const val totalAdsRevenue005 = "Total_Ads_Revenue_005"
        const val myBanner = "my_banner"
        const val fillAll6D3 = "fillall6_d3"
        const val enterEditor = "enter_editor"
        const val enterPic = "enter_pic"
        const val totalAdsRevenue01 = "Total_Ads_Revenue_01"
        const val intoInitPage1 = "into_init_page_1"
        const val fillAll7D3 = "fillall7_d3"
        const val finishPic = "finish_pic"
        const val continuePic = "continue_pic"
        const val totalAdsRevenue02 = "Total_Ads_Revenue_02"
        const val intoInitPage2 = "into_init_page_2"
        const val finish1D0 = "finish1_d0"
        const val quitEditor = "quit_editor"
        const val doingPic = "doing_pic"
        const val totalAdsRevenue03 = "Total_Ads_Revenue_03"
        const val intoSplash = "into_splash"
        const val finish2D0 = "finish2_d0"
        /**
         * enterLibrary and enterImport keep a capital letter after the underscore, while
         * enterChallenge and enterMe are all lower case.
         */
        const val enterLibrary = "enter_Library"
        const val againPic = "again_pic"
        const val totalAdsRevenue04 = "Total_Ads_Revenue_04"
        const val single = "single"
        const val finish3D0 = "finish3_d0"
        const val enterImport = "enter_Import"
        const val quitPic = "quit_pic"
        const val iaaLtv01 = "iaa_ltv_01"
        const val doubleEvent = "double"
        const val finish2D1 = "finish2_d1"
        const val enterChallenge = "enter_challenge"
        /**
         * The only negative value among the Int members.
         */
        const val intCodeMinusOne = -1
        const val iaaLtv02 = "iaa_ltv_02"
        const val recheck = "recheck"
        const val finish4D1 = "finish4_d1"
        const val enterMe = "enter_me"
        /**
         * The three jigsawUnlock variants differ only by their numeric suffix, and each is a
         * separate string from the plain jigsawUnlock defined earlier.
         */
        const val jigsawUnlock100 = "jigsaw_unlock_100"
        const val iaaLtv03 = "iaa_ltv_03"
        const val freeColor = "free_color"
        const val finish5D1 = "finish5_d1"
        const val newHotPage = "new_hot_page"
        const val jigsawUnlock144 = "jigsaw_unlock_144"
        const val iaaLtv04 = "iaa_ltv_04"
        const val finish2D2 = "finish2_d2"
        const val collectionsPage = "collections_page"
        const val jigsawUnlock225 = "jigsaw_unlock_225"
        const val iaaLtv05 = "iaa_ltv_05"
        const val finish4D2 = "finish4_d2"
        const val showRemoveAds = "show_removeads"
        const val edgeJigsaw = "edge_jigsaw"
        const val iaaLtv06 = "iaa_ltv_06"
        const val finish5D2 = "finish5_d2"
        const val tapPurchaseRemoveAds = "tap_purchase_removeads"
        const val watermarkJigsaw = "watermark_jigsaw"
        const val iaaLtv07 = "iaa_ltv_07"
        const val hint2 = "hint_2"
        const val removeAdsSuccess = "removeads_success"
        const val hintJigsaw = "hint_jigsaw"
        const val iaaLtv08 = "iaa_ltv_08"
        const val result1 = "result_1"
        const val notificationSuccess = "notification_success"
        const val completeJigsaw = "complete_jigsaw"
        const val time10min1day = "time_10min_1day"
        const val result2 = "result_2"
        const val tapPush = "tap_push"
        const val enterJigsaw = "enter_jigsaw"
        const val time20min1day = "time_20min_1day"
        const val doing = "doing"
        /**
         * Non-ASCII like subscribeLabel. UnlockState keeps its own freeLabel with different text
         * ("free"), so the two names do not hold equal values.
         */
        const val freeLabel = "免费"
        const val countdown = "countdown"
        const val time30min1day = "time_30min_1day"
        const val done = "done"
        const val incentiveLabel = "激励"
        const val jigsaw = "jigsaw"
        /**
         * Declared last, after achievement2 and achievement3 near the top; the order of
         * declarations in this companion does not affect any value.
         */
        const val achievement1 = "achievement_1"
    }
}
