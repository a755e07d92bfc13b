/*
 * Status response holding the version, build number, build date and environment in short fields.
 * The constructor formats the build date into the text bd, and getBuildDate parses that text back
 * into a Date with the same formatter.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlTransient;

public class StatusResponseDTO extends ResponseDTO
{
    public String v;
    public int bn;
    public String bd;
    public String e;
    
    @XmlTransient
    private final transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    
    public StatusResponseDTO() { }
    
    public StatusResponseDTO(String version, int buildNumber, Date buildDate, String environment)
    {
        super(true);
        
        this.v = version;
        this.bn = buildNumber;
        this.bd = dateFormat.format(buildDate);
        this.e = environment;
    }
    
    /**
     * Returns null when bd is null or does not match the pattern.
     */
    public Date getBuildDate()
    {
        if(bd != null)
        {
            try { return dateFormat.parse(bd); }
            catch(ParseException e) { }
        }
        return null;
    }
}
