package com.evsaza.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to label the node id in the tree
 * 
 */

@Target(
{ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeId
{

}
