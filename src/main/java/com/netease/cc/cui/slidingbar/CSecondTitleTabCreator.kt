package com.netease.cc.cui.slidingbar

/**
 * Title tabs of a second-level strip: the CTitleTab styles with the smaller 14sp text.
 */
class CSecondTitleTabCreator : CTitleTabCreator(textChooseSizeInSP = 14, textNormalSizeInSP = 14)
