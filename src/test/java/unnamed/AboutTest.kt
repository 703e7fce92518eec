/*
 * Checks the About screen under Robolectric. It opens the screen from the list, compares the shown
 * texts and clicks the contact row, expecting a SENDTO mail intent. It then finds the two divider
 * backgrounds and records what the first one draws on a 300 by 1 area.
 */
package unnamed

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @Test fun aboutShowsTheRowsAndMailsTheContact() {
        val activity = Host.start()
        Host.click(activity, "About")
        val texts = Host.texts(activity)
        // The first two texts are the top bar's back button and its title.
        assertEquals(listOf("Back", "About"), texts.take(2))
        assertEquals(listOf("Developer", "Alex Sample", "Contact", "alex.sample@mail.example", "Licence", "GPL-3.0-or-later"), texts.subList(4, 10))
        assertEquals("Copyright (C) 2026 Alex Sample", texts.last())
        Host.click(activity, "Contact")
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:alex.sample@mail.example", mail.data.toString())
        // Dividers are found as view backgrounds that are BlockDrawables whose first block is an
        // OffsetDrawLambda.
        val dividers = Host.views(activity.window.decorView).map { it.background }.filterIsInstance<BlockDrawable>().filter { it.blocks[0] is OffsetDrawLambda }
        assertEquals(2, dividers.size)
        val canvas = Recorder()
        dividers[0].setBounds(0, 0, 300, 1)
        dividers[0].draw(canvas)
        // A one-pixel-high divider draws a single line, as the recorded operation shows.
        assertEquals(listOf("line 0.5 0.5 1.0"), canvas.ops)
    }
}
