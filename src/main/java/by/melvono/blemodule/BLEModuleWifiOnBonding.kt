package by.melvono.blemodule
