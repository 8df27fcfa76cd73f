// Stand-in for the Umeng update SDK: an update description. The stand-in never finds an update, so
// none is ever made; callers only pass it on.
package com.umeng.update;

public class UpdateResponse
{

}
