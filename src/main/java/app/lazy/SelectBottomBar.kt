/*
 * Builds a rounded bottom panel holding a RowColWheelPicker and a single full-width action button.
 * The wheel reports each choice through onSelect. The caller supplies the current choice through
 * curRowColProvider, and this composable compares it with initRowCol to pick the button's label.
 * Clicking the button only calls confirmClick, so what the action does is left entirely to the
 * caller.
 */
package app.lazy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import piece.RowCol
import app.ui.clickable.clickableIndicatedDefault
import res.AppResourceIds
import res.StringRes
import theme.AppColors
import theme.AppFonts
import com.renleria.puzzle.data.model.JigsawDetail

@Composable
fun SelectBottomBar(
    detail: JigsawDetail,
    rowColList: List<RowCol>,
    initRowCol: RowCol,
    curRowColProvider: () -> RowCol,
    onSelect: (RowCol) -> Unit,
    confirmClick: () -> Unit,
) {
    // The provider is called during composition, so any Compose state it reads makes this bar
    // recompose and relabel the button when the choice changes.
    val curRowCol = curRowColProvider()

    // The comparison uses index only, so two RowCol values with equal index count as unchanged.
    val showBack = curRowCol.index != initRowCol.index
    val attr = detail.attr

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = AppColors.panelBackground,
                shape = RoundedCornerShape(dimensionResource(id = AppResourceIds.select_bottom_round))
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(AppResourceIds.select_wheel_padding_top),
                    bottom = dimensionResource(AppResourceIds.select_wheel_padding_bottom),
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {

            // The picker receives initRowCol, not curRowCol, so the current choice is never fed
            // back into it.
            RowColWheelPicker(
                modifier = Modifier.align(Alignment.Center),
                rowColList = rowColList,
                initRowCol = initRowCol,
                onSelect = onSelect,
            )
        }

        // clickable comes before padding, so the touch area includes the side and bottom margins,
        // while background comes after padding and only the inner area is drawn. The corner radius
        // equals the button height, which rounds both ends fully.
        Box(
            modifier = Modifier
                .clickableIndicatedDefault {
                    confirmClick.invoke()
                }
                .padding(
                    start = dimensionResource(AppResourceIds.default_button_margin),
                    end = dimensionResource(AppResourceIds.default_button_margin),
                    bottom = dimensionResource(id = AppResourceIds.select_bottom_button_padding_bottom)
                )
                .fillMaxWidth()
                .height(dimensionResource(AppResourceIds.select_bottom_button_height))
                .background(
                    color = AppColors.buttonBackground,
                    shape = RoundedCornerShape(
                        dimensionResource(
                            AppResourceIds.select_bottom_button_height
                        )
                    )
                ),
            contentAlignment = Alignment.Center,
        ) {

            // A changed choice always shows play. An unchanged choice shows restart when the
            // detail is finished and continue_text otherwise. For example, with init index 3 and
            // current index 5, the label is play whatever the finished flag says.
            val text = if (attr.finished) {
                if (showBack) {
                    stringResource(StringRes.play)
                } else {
                    stringResource(StringRes.restart)
                }
            } else {
                if (showBack) {
                    stringResource(StringRes.play)
                } else {
                    stringResource(StringRes.continue_text)
                }
            }

            Text(
                text = text,
                color = AppColors.buttonText,
                fontSize = dimensionResource(AppResourceIds.select_bottom_button_text_size).value.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily, // 指定字体文件
            )

        }
    }
}
