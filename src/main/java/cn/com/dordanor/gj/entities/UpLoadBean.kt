/*
 * Holds one mutable string, MachineVideoUrl, empty until set; the class is not open.
 */
package cn.com.dordanor.gj.entities

class UpLoadBean {
    var MachineVideoUrl: String = ""
}
