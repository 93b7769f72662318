package com.talvirio.liferider

import androidx.appcompat.app.AppCompatActivity

/** Placeholder so that the launcher and the login screens compile: the home screen comes with its own issue. */
class MainActivity : AppCompatActivity()
