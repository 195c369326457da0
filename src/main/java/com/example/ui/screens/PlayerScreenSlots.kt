/*
 * Defines ready-made composable lambdas for the player screen. Each property draws one Material
 * icon, or in one case a placeholder text, with a fixed size, tint and content description. The
 * type @Composable () -> Unit fits Compose slot parameters such as icon, leadingIcon or
 * placeholder. Because every property is a val inside an object, each read returns the same lambda
 * instance, created once when the object is first touched. Nothing here holds state or needs a
 * call order; the lambdas only read colors from com.example.ui.theme and, for the placeholder, the
 * current MaterialTheme typography.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.ui.theme.saribCyanAccent
import com.example.ui.theme.saribTextMuted

// Shared icon and hint slots used by the player screen's controls and dialogs.
internal object PlayerScreenSlots {
    /**
     * A 16 dp white icon. Color.White and Color.Black are fixed values here, so icons using them
     * do not follow changes to the theme's color scheme.
     */
    val fullscreenIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Fullscreen,
            contentDescription = "\u0645\u0644\u0621 \u0627\u0644\u0634\u0627\u0634\u0629",
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
    }

    /**
     * Has the same image, size, tint and description as slot2SwapIcon. The two are separate
     * lambdas, so editing one leaves the other unchanged.
     */
    val slot1SwapIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.SwapHoriz,
            contentDescription = "\u062a\u0628\u062f\u064a\u0644 \u0644\u0644\u0631\u0626\u064a\u0633\u064a\u0629",
            modifier = Modifier.size(16.dp),
            tint = saribCyanAccent
        )
    }

    /**
     * Matches slot1SwapIcon exactly. Its cyan accent tint is also used by serversIcon and
     * searchIcon.
     */
    val slot2SwapIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.SwapHoriz,
            contentDescription = "\u062a\u0628\u062f\u064a\u0644 \u0644\u0644\u0631\u0626\u064a\u0633\u064a\u0629",
            modifier = Modifier.size(16.dp),
            tint = saribCyanAccent
        )
    }

    /**
     * Has no size modifier, so it draws at Icon's default size, which is 24 dp in Material3,
     * instead of the 16 to 34 dp set explicitly on other icons here.
     */
    val retryIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = "\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629",
            tint = Color.White
        )
    }

    /**
     * Drawn at 26 dp with a black tint, it is the only icon in this object not tinted white, cyan
     * or muted.
     */
    val unlockIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.LockOpen,
            contentDescription = "\u0625\u0644\u063a\u0627\u0621 \u0642\u0641\u0644 \u0627\u0644\u0634\u0627\u0634\u0629",
            modifier = Modifier.size(26.dp),
            tint = Color.Black
        )
    }

    /**
     * Uses the auto-mirrored arrow, which flips horizontally under a right-to-left layout
     * direction; the other icons come from Icons.Default and do not mirror.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "\u0631\u062c\u0648\u0639",
            tint = Color.White
        )
    }

    /**
     * Drawn at 20 dp, like the quality, audio, picture-in-picture and lock icons, but tinted with
     * the cyan accent instead of white.
     */
    val serversIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Dns,
            contentDescription = "\u0645\u0628\u062f\u0644 \u0627\u0644\u0633\u064a\u0631\u0641\u0631\u0627\u062a",
            modifier = Modifier.size(20.dp),
            tint = saribCyanAccent
        )
    }

    val qualityIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.HighQuality,
            contentDescription = "\u062a\u063a\u064a\u064a\u0631 \u0627\u0644\u062c\u0648\u062f\u0629",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    val audioIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Audiotrack,
            contentDescription = "\u0645\u0633\u0627\u0631\u0627\u062a \u0627\u0644\u0635\u0648\u062a",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    val pictureInPictureIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PictureInPictureAlt,
            contentDescription = "\u0635\u0648\u0631\u0629 \u0641\u064a \u0635\u0648\u0631\u0629 PiP",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    /**
     * Drawn at the same 20 dp as the other toolbar-style icons, while unlockIcon is drawn larger
     * at 26 dp.
     */
    val lockIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "\u0642\u0641\u0644 \u0627\u0644\u0634\u0627\u0634\u0629",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    /**
     * At 34 dp it shares the largest size in this object with seekForwardIcon, so the two seek
     * buttons render at equal size.
     */
    val seekBackIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Replay10,
            contentDescription = "\u062a\u0623\u062e\u064a\u0631 10 \u062b\u0648\u0627\u0646",
            modifier = Modifier.size(34.dp),
            tint = Color.White
        )
    }

    val seekForwardIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Forward10,
            contentDescription = "\u062a\u0642\u062f\u064a\u0645 10 \u062b\u0648\u0627\u0646",
            modifier = Modifier.size(34.dp),
            tint = Color.White
        )
    }

    /**
     * Drawn at 18 dp, the same size as searchIcon.
     */
    val aspectRatioIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.AspectRatio,
            contentDescription = "\u0646\u0633\u0628\u0629 \u0627\u0644\u0639\u0631\u0636",
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
    }

    /**
     * The five close icons from here to pickerCloseIcon are identical, each with default size,
     * muted tint and the same description string. Each dialog has its own lambda, so one can be
     * restyled without touching the others.
     */
    val qualityCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "\u0625\u063a\u0644\u0627\u0642",
            tint = saribTextMuted
        )
    }

    val audioCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "\u0625\u063a\u0644\u0627\u0642",
            tint = saribTextMuted
        )
    }

    val subtitlesCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "\u0625\u063a\u0644\u0627\u0642",
            tint = saribTextMuted
        )
    }

    val serversCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "\u0625\u063a\u0644\u0627\u0642",
            tint = saribTextMuted
        )
    }

    /**
     * The last of the five identical close icons. Changing the shared look of the close icons
     * means editing all five lambdas.
     */
    val pickerCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "\u0625\u063a\u0644\u0627\u0642",
            tint = saribTextMuted
        )
    }

    // Placeholder text of the channel search field.
    val searchPlaceholder: @Composable () -> Unit = {
        Text(
            "\u0628\u062d\u062b \u0639\u0646 \u0642\u0646\u0627\u0629 \u0628\u0627\u0644\u0627\u0633\u0645...",
            color = saribTextMuted,
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * A null contentDescription marks this icon as decorative, so accessibility services skip it.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = saribCyanAccent
        )
    }

    /**
     * Uses the same Close image as the dialog close icons but with a null description, so
     * accessibility services do not announce it.
     */
    val clearSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = saribTextMuted
        )
    }
}
