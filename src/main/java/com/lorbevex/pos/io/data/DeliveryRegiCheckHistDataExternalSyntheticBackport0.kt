package com.lorbevex.pos.io.data
