package com.ixrovo.zenrimex.core
