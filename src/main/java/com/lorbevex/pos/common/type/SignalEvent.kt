package com.lorbevex.pos.common.type
