/*
 * Gathers the fixed strings, plus one Int, used as category names, tags, ids and section keys, all
 * reached as CategoryConstants.<name> through the companion object. Each is a const val, so its
 * value is copied into calling code at compile time, and changing one means rebuilding every
 * caller.
 */
package app.constants

class CategoryConstants {
    companion object {
        const val animals = "Animals"
        const val nature = "Nature"
        const val focus = "Focus"
        const val cure = "Cure"
        const val partial = "Partial"
        const val mandalas = "Mandalas"
        const val food = "Food"
        const val pattern = "Pattern"
        const val flowers = "Flowers"
        const val character = "Character"
        const val calendarCategory = "Calendar"
        const val ancient = "Ancient"
        const val anime = "Anime"
        const val fantasy = "Fantasy"
        const val rewardTag = "reward"
        const val select = "SELECT"
        const val freeColorTag = "freecolor"
        const val changePicture = "changepicture"
        const val magicalAnimals = "magicalanimals"
        /**
         * The only Int here; every other constant is a String.
         */
        const val gridSpan = 3
        const val platformAndroid = "android"
        /**
         * These ids are held as digit strings, so they match by exact text, not by numeric value.
         */
        const val idPrimary = "2054842488559546369"
        const val idSecondary = "2054838170942881794"
        const val homepageThemeCategory = "HOMEPAGETHEMECATEGORY"
        const val homepageRecommendCategory = "HOMEPAGERECOMMENDCATEGORY"
        const val weeklyTopics = "WEEKLYTOPICS"
        const val previousTopics = "PREVIOUSTOPICS"
        const val libraryCategory = "LIBARARYCATEGORY"
        const val collectionCategory = "COLLECTION"
        const val collectEvents = "collectEvents"
        /**
         * calenderTag and calenderKey share the text "calender", which differs from both
         * calendarKey ("calendar") and calendarCategory ("Calendar"), because string equality is
         * exact in spelling and case.
         */
        const val calenderTag = "calender"
        const val normalMode = "NORMAL"
        const val materialTag = "material"
        const val idTertiary = "1570389597484601346"
        const val calendarKey = "calendar"
        const val calenderKey = "calender"
        const val special = "Special"
        const val all = "All"
        const val wallpaperTag = "Wallpaper"
        const val collectTag = "Collect"
        const val guessTag = "Guess"
        const val jigsaws = "Jigsaws"
        const val places = "Places"
        const val gif = "Gif"
        /**
         * guessMode holds "Guess", the same text as guessTag, so the two compare equal.
         */
        const val guessMode = "Guess"
    }
}
