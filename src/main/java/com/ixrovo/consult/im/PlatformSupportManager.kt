/*
 * Keeps a mutable list of supported platform names, which starts with "native", and answers
 * membership checks against it.
 */
package com.ixrovo.consult.im

class PlatformSupportManager {

    companion object {
        /**
         * This name is not in the list by default and must be added explicitly.
         */
        @JvmStatic
        val SOCIAL_DOCTOR = "socialDoctor"
    }

    private val _platforms = ArrayList<String>()

    init {
        _platforms.add("native")
    }

    fun isSupport(platform: String): Boolean {
        return _platforms.contains(platform)
    }
    /**
     * This overload ignores the stored list and only checks the iterable it is given.
     */
    fun isSupport(platforms: Iterable<String>, platform: String): Boolean {
        return platforms.contains(platform)
    }
    fun isSupport(platforms: Iterable<String>): Boolean {
        // Returns true if any given name is stored, and false for an empty iterable.
        return platforms.any { _platforms.contains(it) }
    }

    /**
     * The backing ArrayList accepts duplicates, and remove deletes only the first match.
     */
    fun add(platform: String): Boolean {
        return _platforms.add(platform)
    }

    fun addAll(platforms: Iterable<String>): Boolean {
        return _platforms.addAll(platforms)
    }

    fun clear() {
        _platforms.clear()
    }

    fun remove(platform: String): Boolean {
        return _platforms.remove(platform)
    }
}
