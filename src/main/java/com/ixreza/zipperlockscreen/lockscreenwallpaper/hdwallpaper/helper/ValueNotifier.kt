/*
 * Holds one shared nullable string and pushes it to registered callbacks. addListener delivers the
 * current value at once. setValue notifies every listener, but only when the value really changes.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

object ValueNotifier {
        private val listeners = mutableListOf<(String?) -> Unit>()
        private var currentValue: String? = null

        private fun notifyListeners() {
            listeners.forEach { it.invoke(currentValue) }
        }

        fun addListener(listener: (String?) -> Unit) {
            listeners.add(listener)
            // Notify the new listener immediately with the current value
            listener.invoke(currentValue)
        }

        /**
         * Removal needs the same lambda reference that was added.
         */
        fun removeListener(listener: (String?) -> Unit) {
            listeners.remove(listener)
        }

        fun setValue(newValue: String?) {
            if (currentValue != newValue) {
                currentValue = newValue
                notifyListeners()
            }
        }
    }
