/*
 * Declares a model type with no fields or methods of its own.
 */
package com.taobao.munion.model;

public class EmptyModel {

}
