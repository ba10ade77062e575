/*
 * Holds fixed exercise schedules for four levels as nested read-only lists of string ids, kept in
 * a companion object so callers read them without creating an instance. Each level is a list of
 * sessions, and each session lists exactly four three-digit ids. The outer index picks a session
 * and the inner index picks an exercise within it. Nothing here is mutable or computed, so the
 * lists are built once and stay the same afterwards.
 */
package com.me.snorefree

/**
 * The class itself declares no members; every schedule is reached through the companion, as in
 * Constants.level1Exercises.
 */
class Constants {
    /**
     * As a companion object, its properties are initialised together the first time any one of
     * them is read.
     */
    companion object {

        // Each inner list is one session's set of exercise ids.
        val level1Exercises = listOf(
            listOf("101", "205", "316", "405"),
            listOf("103", "315", "313", "407"),
            listOf("104", "206", "213", "414"),
            listOf("106", "201", "307", "412"),
            listOf("202", "308", "404", "411"),
            listOf("102", "212", "310", "401"),
            listOf("105", "203", "301", "406"),
            listOf("204", "314", "305", "408"),
            listOf("207", "302", "306", "402"),
            listOf("210", "303", "311", "410"),
            listOf("209", "304", "312", "409"),
            listOf("208", "309", "403", "413")
        )

        /**
         * Level 2 has 28 sessions against level 1's 12, so valid session indices run from 0 to 27,
         * and index 28 throws IndexOutOfBoundsException. Ids repeat across sessions: "101" opens
         * the first, seventh, thirteenth and twenty-third sessions.
         */
        val level2Exercises = listOf(
            listOf("101", "202", "316", "408"),
            listOf("105", "201", "206", "405"),
            listOf("104", "315", "313", "414"),
            listOf("106", "205", "212", "314"),
            listOf("102", "202", "310", "412"),
            listOf("103", "201", "204", "404"),
            listOf("101", "203", "313", "411"),
            listOf("103", "206", "316", "403"),
            listOf("102", "315", "213", "405"),
            listOf("104", "201", "202", "310"),
            listOf("105", "203", "314", "402"),
            listOf("106", "205", "204", "305"),
            listOf("101", "207", "301", "414"),
            listOf("103", "210", "302", "307"),
            listOf("102", "209", "308", "407"),
            listOf("213", "208", "303", "409"),
            listOf("104", "207", "304", "401"),
            listOf("205", "210", "309", "406"),
            listOf("204", "209", "311", "413"),
            listOf("105", "212", "312", "404"),
            listOf("106", "208", "301", "412"),
            listOf("207", "206", "303", "407"),
            listOf("101", "210", "306", "410"),
            listOf("102", "209", "304", "411"),
            listOf("208", "309", "412", "402"),
            listOf("315", "308", "406", "413"),
            listOf("314", "311", "401", "409"),
            listOf("302", "312", "410", "403")
        )

        /**
         * Level 3 has 24 sessions, indices 0 to 23. For example, level3Exercises[4][2] is "301",
         * because the fifth session is "105", "203", "301", "404" and "301" sits at zero-based
         * position 2.
         */
        val level3Exercises = listOf(
            listOf("101", "202", "310", "405"),
            listOf("102", "201", "313", "412"),
            listOf("103", "315", "316", "414"),
            listOf("104", "205", "314", "411"),
            listOf("105", "203", "301", "404"),
            listOf("106", "207", "206", "407"),
            listOf("102", "213", "204", "406"),
            listOf("103", "208", "305", "408"),
            listOf("101", "212", "302", "402"),
            listOf("104", "210", "303", "403"),
            listOf("106", "304", "310", "410"),
            listOf("105", "209", "306", "401"),
            listOf("103", "201", "307", "409"),
            listOf("102", "207", "308", "413"),
            listOf("101", "205", "309", "405"),
            listOf("213", "208", "303", "404"),
            listOf("106", "204", "311", "412"),
            listOf("209", "302", "312", "411"),
            listOf("104", "202", "304", "407"),
            listOf("105", "210", "314", "406"),
            listOf("203", "206", "311", "409"),
            listOf("103", "207", "306", "413"),
            listOf("205", "209", "312", "402"),
            listOf("309", "403", "410", "414")
        )

        /**
         * Level 4 has 28 sessions like level 2, indices 0 to 27. Ids within a session are not
         * always in numeric order, as in "201", "313", "303", "408", so a lookup by position
         * returns them as listed.
         */
        val level4Exercises = listOf(
            listOf("106", "315", "206", "407"),
            listOf("101", "202", "310", "411"),
            listOf("201", "213", "305", "405"),
            listOf("204", "207", "307", "403"),
            listOf("102", "210", "308", "414"),
            listOf("104", "205", "209", "412"),
            listOf("105", "212", "316", "410"),
            listOf("103", "202", "314", "406"),
            listOf("201", "313", "303", "408"),
            listOf("208", "203", "301", "402"),
            listOf("101", "204", "304", "409"),
            listOf("207", "213", "309", "413"),
            listOf("102", "210", "311", "401"),
            listOf("104", "205", "206", "404"),
            listOf("212", "201", "302", "407"),
            listOf("202", "204", "312", "405"),
            listOf("103", "209", "310", "412"),
            listOf("106", "208", "306", "411"),
            listOf("203", "301", "316", "402"),
            listOf("207", "303", "308", "403"),
            listOf("102", "209", "304", "406"),
            listOf("105", "208", "311", "401"),
            listOf("201", "205", "312", "409"),
            listOf("101", "203", "306", "413"),
            listOf("210", "307", "213", "404"),
            listOf("103", "212", "206", "410"),
            listOf("106", "315", "309", "409"),
            listOf("104", "207", "306", "414")
        )
    }
}
