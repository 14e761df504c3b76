package com.ralredex.ebike.bean.data

/** The answer of event/mysteryBox/count; no caller reads a field of it. */
class MysteryBoxBean
