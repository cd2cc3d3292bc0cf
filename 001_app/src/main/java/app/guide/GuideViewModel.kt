package app.guide

/** The guide (EPG) hub's view model: the 72-hour schedule of the live channels. */
typealias GuideViewModel = app.epg.TvGuideViewModel
