// Stand-in for the Baidu Map SDK's LogoPosition (the stand-in map shows no logo).
package com.baidu.mapapi.map;

public enum LogoPosition { logoPostionleftBottom }
