/*
 * Serializable marker class with no fields or methods.
 */
package com.dalrenex.cardwar;

import java.io.Serializable;

public class SerializableState implements Serializable {}
