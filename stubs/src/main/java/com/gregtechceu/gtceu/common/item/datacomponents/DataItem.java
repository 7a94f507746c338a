// Stand-in for GregTech CEu's DataItem component: marks a data storage item, and whether it needs a data bank.
package com.gregtechceu.gtceu.common.item.datacomponents;

public record DataItem(boolean requireDataBank) {
}
