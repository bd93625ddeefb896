// Stand-in for the billing helper's inventory.
package com.example.android.trivialdrivesample.util;

public class Inventory {
}
