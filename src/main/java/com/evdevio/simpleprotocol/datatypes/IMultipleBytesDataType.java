package com.evdevio.simpleprotocol.datatypes;

/**
 * The IMultipleBytesDataType is the interface for the classes storing more than one byte.
 * 
 */
public interface IMultipleBytesDataType extends IBaseDataType {

}
