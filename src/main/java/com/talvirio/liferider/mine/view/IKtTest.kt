/*
 * An empty view contract that inherits everything from BaseView and declares nothing else.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IKtTest : BaseView
