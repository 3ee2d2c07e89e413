/*
 * Serializable user settings for caller ID and app lock, with the lock delay chosen from the fixed
 * AppLockTimes entries.
 */
package com.garsalio.patogh.domain.model.other

import com.garsalio.patogh.R
import java.io.Serializable

data class SettingsItem(
    var callerIdBool: Boolean = false,
    var appLockBool: Boolean = false,
    var appLockTimeEnum: AppLockTimes = AppLockTimes.Immediate,
    var appLockPassword: String = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = 989632583928253254L
    }
    enum class AppLockTimes(val timeMiliS: Long, val title: Int) {
        Immediate(0, R.string.immediate),
        Min1(1000L * 60, R.string.one_min),
        Min3(1000L * 3 * 60, R.string.three_min),
        Min5(1000L * 5 * 60, R.string.five_min);

        /**
         * Returns the entry whose delay equals time in milliseconds, or Immediate if none matches;
         * for example 180000 gives Min3, while 120000 gives Immediate.
         */
        fun findByTime(time: Long): AppLockTimes {
            return values().find { it.timeMiliS == time }
                ?: Immediate
        }
    }


}
