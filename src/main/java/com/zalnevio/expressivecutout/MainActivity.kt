package com.zalnevio.expressivecutout

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalnevio.expressivecutout.ui.AppViewModel
import com.zalnevio.expressivecutout.ui.HomeScreen
import com.zalnevio.expressivecutout.ui.theme.AppTheme

/** The settings app: the home tabs in the stored theme. */
class MainActivity : ComponentActivity() {
    // No ViewModelProvider factory exists on this build, so the activity makes its model itself
    // and keeps it in a store that clears it (ending its coroutines) when the activity goes.
    private val viewModels = ViewModelStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = AppViewModel(application).also { viewModels.put("app", it) }
        setContent {
            val theme by viewModel.theme.collectAsStateWithLifecycle()
            AppTheme(theme) { HomeScreen(viewModel) }
        }
    }

    override fun onDestroy() {
        viewModels.clear()
        super.onDestroy()
    }
}
