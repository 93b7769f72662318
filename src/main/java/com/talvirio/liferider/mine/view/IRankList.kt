/*
 * Extends BaseView without adding any callback methods.
 */
package com.talvirio.liferider.mine.view

import com.talrera.base.app.library.BaseView

interface IRankList : BaseView
