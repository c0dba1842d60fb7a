Science of Synthesis Document
<?xml version="1.0" encoding="UTF-8"?>
<preferences>
<float name="bonds_length" value="14.4"/>
<float name="bonds_line_thickness" value="0.6"/>
<float name="bonds_bold_thickness" value="2.0"/>
<float name="bonds_hash_spacing" value="2.5"/>
<fonts name="display_font"><font family="Arial" size="10"/><font family="Helvetica" size="10"/><font family="SansSerif" size="10"/></fonts>
</preferences>
