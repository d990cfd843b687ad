package com.renleria.puzzle

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.launch.ShowNavHost

/** The launcher: the whole app is the composition that ShowNavHost roots. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ShowNavHost() }
    }
}
