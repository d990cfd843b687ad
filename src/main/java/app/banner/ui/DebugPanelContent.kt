/*
 * Builds a debug panel of labelled button rows, where each button sends one fixed numeric action
 * code when tapped. A centered column stacks a title and then five sections. Each section is a
 * bold header, a small gap, and a row whose buttons share the width evenly. Button captions come
 * from DebugButtonLabels. Each click handler constructs an ActionDispatcher with its code and
 * invokes it at once. The object holds no state of its own, so every composition renders the same
 * panel.
 */
package app.banner.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.ActionDispatcher
import content.AnimatedVisibilityContent

/**
 * Debug 面板内容对象，内包打点测试按钮
 */
object DebugPanelContent : AnimatedVisibilityContent<BoxScope> {

    /**
     * The column gets no modifier, so its size and position inside the box follow its content and
     * the box's own alignment.
     */
    @Composable
    override fun BoxScope.invoke() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题
            Text(
                text = "测试打点回传",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // Spacing is consistent: 10 dp between sections and 4 dp between a header and its row.
            Spacer(Modifier.height(10.dp))

            // 广告收益按钮区
            Text(
                text = "添加广告收益",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(Modifier.height(4.dp))
            // SpaceEvenly together with fillMaxWidth spreads the buttons across the full width, so
            // a four-button row leaves less room per button than a three-button row.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                // remember keeps one lambda per call site across recompositions, so Button
                // receives a stable onClick. Each tap still builds a fresh ActionDispatcher with
                // the code and calls it.
                Button(onClick = remember { { ActionDispatcher(10)() } }, content = DebugButtonLabels.adRevenueLabel1)
                Button(onClick = remember { { ActionDispatcher(25)() } }, content = DebugButtonLabels.adRevenueLabel2)
                // This row's codes are 10, 25 and 26, while the rows below use 11 through 24 in
                // screen order, so a button's code cannot be inferred from its position.
                Button(onClick = remember { { ActionDispatcher(26)() } }, content = DebugButtonLabels.adRevenueLabel3)
            }
            Spacer(Modifier.height(10.dp))

            // 活跃时长按钮区
            Text(
                text = "添加活跃时长",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                // Same pattern as the row above, with one remembered lambda per button and codes
                // 11, 12 and 13 from left to right.
                Button(onClick = remember { { ActionDispatcher(11)() } }, content = DebugButtonLabels.activeTimeLabel1)
                Button(onClick = remember { { ActionDispatcher(12)() } }, content = DebugButtonLabels.activeTimeLabel2)
                Button(onClick = remember { { ActionDispatcher(13)() } }, content = DebugButtonLabels.activeTimeLabel3)
            }
            Spacer(Modifier.height(10.dp))

            // 开图/完图数按钮区
            Text(
                text = "添加开图/完图数",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                // Four buttons with codes 14 through 17, one of only two rows that hold four.
                Button(onClick = remember { { ActionDispatcher(14)() } }, content = DebugButtonLabels.levelCountLabel1)
                Button(onClick = remember { { ActionDispatcher(15)() } }, content = DebugButtonLabels.levelCountLabel2)
                Button(onClick = remember { { ActionDispatcher(16)() } }, content = DebugButtonLabels.levelCountLabel3)
                Button(onClick = remember { { ActionDispatcher(17)() } }, content = DebugButtonLabels.levelCountLabel4)
            }
            Spacer(Modifier.height(10.dp))

            // 激励/插屏次数按钮区
            Text(
                text = "添加激励/插屏次数",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                // Codes 18 through 21, left to right.
                Button(onClick = remember { { ActionDispatcher(18)() } }, content = DebugButtonLabels.adShowCountLabel1)
                Button(onClick = remember { { ActionDispatcher(19)() } }, content = DebugButtonLabels.adShowCountLabel2)
                Button(onClick = remember { { ActionDispatcher(20)() } }, content = DebugButtonLabels.adShowCountLabel3)
                Button(onClick = remember { { ActionDispatcher(21)() } }, content = DebugButtonLabels.adShowCountLabel4)
            }
            Spacer(Modifier.height(10.dp))

            // 使用道具次数按钮区
            Text(
                text = "使用道具次数",
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
                // Last row, codes 22 through 24; no spacer follows, so the column ends flush with
                // these buttons.
                Button(onClick = remember { { ActionDispatcher(22)() } }, content = DebugButtonLabels.itemUseLabel1)
                Button(onClick = remember { { ActionDispatcher(23)() } }, content = DebugButtonLabels.itemUseLabel2)
                Button(onClick = remember { { ActionDispatcher(24)() } }, content = DebugButtonLabels.itemUseLabel3)
            }
        }
    }
}
