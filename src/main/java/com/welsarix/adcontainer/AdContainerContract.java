package com.welsarix.adcontainer;

interface AdContainerContract extends AdContainer {
}
