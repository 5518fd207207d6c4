// Stand-in for the maker's stream bean, which the class log only passes along.
package com.bokecc.stream.bean;

public class CCStream {
}
