package com.netease.cbgbase.filesynchronizer.net.dsl
