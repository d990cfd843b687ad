/*
 * Shows a centered two-line block with a hard-coded app version and a build timestamp formatted
 * from a fixed millisecond value. Both values are literals, so changing them means editing this
 * file.
 */
package app.banner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.session.AdTimerRegistry
import content.AnimatedVisibilityContent
import java.text.SimpleDateFormat

/**
 * 版本信息区域，内包版本号与打包时间展示
 */
object VersionInfo : AnimatedVisibilityContent<BoxScope> {

    @Composable
    override fun BoxScope.invoke() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 应用版本号
            AdTimerRegistry
            AdTimerRegistry
            Text(
                text = "应用版本:1.0.7(1001072)",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // 打包时间，格式化为yyyy-MM-dd HH:mm:ss
            val formattedTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1729251606736L)
            // The Long is passed to DateFormat.format as a Number and read as milliseconds since
            // the epoch. The formatter uses the device's default time zone and locale, so the
            // shown time shifts between devices in different zones. A new formatter is built on
            // every recomposition.
            Text(
                text = "打包时间:$formattedTime",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
