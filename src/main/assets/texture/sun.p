sun
- Delay -
active: false
- Duration - 
lowMin: 1000.0
lowMax: 1000.0
- Count - 
min: 0
max: 20
- Options - 
attached: false
continuous: false
- Image Path -
sun.png

glow
- Delay -
active: true
lowMin: 100.0
lowMax: 100.0
- Duration - 
lowMin: 500.0
lowMax: 500.0
- Count - 
min: 0
max: 5
- Options - 
attached: true
continuous: false
- Image Path -
sun.png
