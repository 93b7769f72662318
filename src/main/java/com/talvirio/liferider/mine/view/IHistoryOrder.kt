/*
 * A marker view contract that adds no callbacks of its own to BaseView.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IHistoryOrder : BaseView
