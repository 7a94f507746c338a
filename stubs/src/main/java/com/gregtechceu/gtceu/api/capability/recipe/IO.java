// Stand-in for GregTech CEu's IO: the direction a recipe handler works in.
package com.gregtechceu.gtceu.api.capability.recipe;

public enum IO {
    IN, OUT, BOTH, NONE
}
