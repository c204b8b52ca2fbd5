/*
 * Immutable pairing of a metric name with its double value.
 */
package com.ss.android.common.logger;

class MetricSample {

  final String name;
  final double value;

  public MetricSample(String name, double value) {
    this.name = name;
    this.value = value;
  }
}
